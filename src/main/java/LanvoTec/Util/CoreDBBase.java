/*
 * Runs SQL statements by id through the DAO registered under CoreConstantData.sysbeanstr and
 * returns what comes back in a CoreReturnObject. Each method asks the DAO for the SQL text of the
 * id, then has it turn the named parameter map into a positional Object array, then executes. The
 * query and non-query paths use different DAO lookups for both steps. Exceptions caught inside the
 * try blocks are logged and copied onto the returned object through SetErrInfo instead of
 * propagating.
 */
package LanvoTec.Util;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CoreDBBase extends CoreIComponent {
	public static Logger logger = Logger.getLogger(CoreDBBase.class);

	/**
	 * Runs the id at each index with the parameter map at the same index in Conditions, so
	 * Conditions needs at least as many entries as SqlIds. Results collect in one list in query
	 * order, and the returned object carries that list.
	 */
	public CoreReturnObject ComQuerys(ArrayList<String> SqlIds, ArrayList<HashMap> Conditions) {
		CoreReturnObject cro = new CoreReturnObject();
		String sqlId = "";

		String sql = "";
		ArrayList<List> results = new ArrayList<List>();
		for (int i = 0; i < SqlIds.size(); i++) {
			sqlId = SqlIds.get(i);
			HashMap<String, ArrayList> parms = Conditions.get(i);

			// The SQL lookup sits outside the try, so an exception from it is not caught here.
			sql = this.getDao(CoreConstantData.sysbeanstr).getSql(sqlId, parms);
			try {
				Iterator iterRec = parms.entrySet().iterator();
				while (iterRec.hasNext()) {
					Map.Entry entry = (Map.Entry) iterRec.next();
					String vkey = (String) entry.getKey();
					ArrayList value = (ArrayList) entry.getValue();
				}

				Object[] par = this.getDao(CoreConstantData.sysbeanstr).getSqlParmForQuery(sqlId,
						parms);

				List result = this.getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql, par);
				results.add(result);

			} catch (SQLException e) {
				// A failing query adds nothing to results, so later entries move up one index; the
				// loop goes on with the next id and cro keeps the error info.
				logger.error(e.getMessage());
				cro = cro.SetErrInfo(e.getMessage());
			}
			cro.setResult(results);

		}

		return cro;

	}

	public CoreReturnObject ComQuery(String SqlID, HashMap<String, ArrayList> parms) {
		CoreReturnObject cro = new CoreReturnObject();
		try {

			Iterator iterRec = parms.entrySet().iterator();
			while (iterRec.hasNext()) {
				Map.Entry entry = (Map.Entry) iterRec.next();
				String vkey = (String) entry.getKey();
				ArrayList value = (ArrayList) entry.getValue();
			}
			String sql = this.getDao(CoreConstantData.sysbeanstr).getSql(SqlID, parms);

			Object[] par = this.getDao(CoreConstantData.sysbeanstr).getSqlParmForQuery(SqlID, parms);

			// On success the DAO's own CoreReturnObject is returned; the local one is used only on
			// the error path.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, par);
			return cro;
		} catch (Exception ex) {
			logger.error(ex);
			cro = cro.SetErrInfo(ex.getMessage());
		}
		return cro;
	}

	public CoreReturnObject ComNonQuery(String SqlID, HashMap<String, ArrayList> parms) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			Iterator iterRec = parms.entrySet().iterator();
			while (iterRec.hasNext()) {
				Map.Entry entry = (Map.Entry) iterRec.next();
				String vkey = (String) entry.getKey();
				ArrayList value = (ArrayList) entry.getValue();
			}
			// The non-query path looks the SQL up by id alone and builds parameters through
			// getSqlParm rather than getSqlParmForQuery.
			String sql = this.getDao(CoreConstantData.sysbeanstr).getSql(SqlID);
			Object[] parm = this.getDao(CoreConstantData.sysbeanstr).getSqlParm(SqlID, parms);

			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql, parm);

			return cro;
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			cro = cro.SetErrInfo(ex.getMessage());

		}
		return cro;

	}

}
