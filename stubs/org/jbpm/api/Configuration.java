/* Stand-in for the jBPM 4 API (org.jbpm.api, not served): builds the stand-in engine
   (org.jbpm.pvm.internal.processengine.ProcessEngineImpl) on a data source that holds its JBPM4_* tables. */
package org.jbpm.api;

import javax.sql.DataSource;

import org.jbpm.pvm.internal.processengine.ProcessEngineImpl;

public class Configuration {
	private DataSource dataSource;

	/** the stand-in's own setting: the database of the JBPM4_* tables (schema.sql) */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public ProcessEngine buildProcessEngine() {
		return new ProcessEngineImpl(dataSource);
	}
}
