/*
 * Holds a banner id, a float priority and three int slot settings, and converts them to and from a
 * byte array through Object streams. toByteArray and the byte-array constructor must use the same
 * field order.
 */
package com.zentalix.ads.model;

import com.zentalix.ads.util.WrongByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BannerAssocData {
	int bannerid;
	float priority;
	int slot;
	int sort;
	int type_slot;

	public int getBannerid() {
		return bannerid;
	}

	public void setBannerid(int bannerid) {
		this.bannerid = bannerid;
	}

	public float getPriority() {
		return priority;
	}

	public void setPriority(float priority) {
		this.priority = priority;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getType_slot() {
		return type_slot;
	}

	public void setType_slot(int type_slot) {
		this.type_slot = type_slot;
	}

	/**
	 * The payload is 20 bytes, four ints and a float, after the stream header; oo.close() flushes
	 * the buffered data into bo before toByteArray reads it.
	 */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);

		oo.writeInt(bannerid);
		oo.writeFloat(priority);
		oo.writeInt(slot);
		oo.writeInt(sort);
		oo.writeInt(type_slot);
		bo.close();
		oo.close();

		return bo.toByteArray();
	}

	public BannerAssocData() {

	}

	/**
	 * Rejects null or empty input with WrongByteArray; bytes that are too short or not made by
	 * toByteArray fail with an IOException.
	 */
	public BannerAssocData(byte[] bin) throws IOException, WrongByteArray {
		if (bin == null || bin.length == 0) {
			throw new WrongByteArray("Illegal byte array !");
		}

		ByteArrayInputStream bi = new ByteArrayInputStream(bin);
		ObjectInputStream oi = new ObjectInputStream(bi);

		setBannerid(oi.readInt());
		setPriority(oi.readFloat());
		setSlot(oi.readInt());
		setSort(oi.readInt());
		setType_slot(oi.readInt());

		bi.close();
		oi.close();
	}
}
