package bigdata.core.conf;

import org.apache.hadoop.conf.Configuration;

/** A class may implement a configuration . */ 
public interface Configurable {

  /** Set the configuration to be used by this object. */
  void setConf(Configuration conf);

  /** Return the configuration used by this Class. */
  Configuration getConf();
  
}
