/*
 * Serves as both key and value for the statistics job: it names a banner or campaign by id, user
 * guid, domain and type, and carries an hour and the click and view totals. It serializes its
 * seven fields in a fixed order, and it orders and hashes instances by their text form.
 */
package bigdata.logging.jobutil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.WritableComparable;

public class StatisticsDataModel implements WritableComparable<StatisticsDataModel>
{
	

	private int id;
	private long guid;
	private int numberclick;
	private int numberview;
	private int typedata; // 1: adswebbanner 2: adswebdomainbanner
							// 3:adswebcamp 4: adswebdomaincamp
	private String domain;
	private long hourround;

	public StatisticsDataModel()
	{
		this.id = 0;
		this.guid = 0;
		this.numberclick = 0;
		this.numberview = 0;
		this.typedata = 0;
		// domain starts out null and must be set before write, since writeUTF rejects null.
		this.domain = null;
		this.hourround = 0;
	}

	public StatisticsDataModel(int id, long guid, int numberclick, int numberview, int typedata, String domain, long hourround)
	{
		this.id = id;
		this.guid = guid;
		this.numberclick = numberclick;
		this.numberview = numberview;
		this.typedata = typedata;
		this.domain = domain;
		this.hourround = hourround;
	}
	/**
	 * Reads the fields in exactly the order write emits them, so a change to one method needs the
	 * same change in the other.
	 */
	public void readFields(DataInput reader) throws IOException
	{
		this.id = reader.readInt();
		this.guid = reader.readLong();
		this.numberclick = reader.readInt();
		this.numberview = reader.readInt();
		this.typedata = reader.readInt();
		this.domain = reader.readUTF();
		this.hourround = reader.readLong();
	}

	@Override
	public void write(DataOutput writer) throws IOException
	{
		writer.writeInt(this.id);
		writer.writeLong(this.guid);
		writer.writeInt(this.numberclick);
		writer.writeInt(this.numberview);
		writer.writeInt(this.typedata);
		writer.writeUTF(this.domain);
		writer.writeLong(this.hourround);
	}

	/**
	 * Compares the space-joined toString text, so ordering is by characters, not numbers: id 10
	 * sorts before id 9. hourround is not in that text, so keys that differ only in hour compare
	 * equal and have the same hash.
	 */
	@Override
	public int compareTo(StatisticsDataModel other)
	{
		return this.toString().compareTo(other.toString());
	}	
	
	public String toString()
	{
		return this.id + " " + this.guid + " " + this.numberclick + " " + numberview  + " " + this.typedata + " " + this.domain;
	}	
	

	@SuppressWarnings("all")
	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}

	public long getHourround()
	{
		return hourround;
	}

	public void setHourround(long hourround)
	{
		this.hourround = hourround;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public long getGuid()
	{
		return guid;
	}

	public void setGuid(long guid)
	{
		this.guid = guid;
	}

	public int getTypedata()
	{
		return typedata;
	}

	public void setTypedata(int typedata)
	{
		this.typedata = typedata;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}
	public int getNumberclick()
	{
		return numberclick;
	}

	public void setNumberclick(int numberclick)
	{
		this.numberclick = numberclick;
	}

	public int getNumberview()
	{
		return numberview;
	}

	public void setNumberview(int numberview)
	{
		this.numberview = numberview;
	}
}
