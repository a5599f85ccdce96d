/*
 * Runs the SQL stored as query_business_0001 on KgDao, sorted when typeOP is "1" and plain
 * otherwise; missing SQL returns a fresh CoreReturnObject, and typeOP must not be null.
 */
package LanvoTec.SA08;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;

public class CorePurviewServer  extends CoreIComponent {

	/**
	 * 查询业务数据
	 */
	public CoreReturnObject queryBusiness(String typeOP) {
		CoreReturnObject cro = new CoreReturnObject();
		
		String sql = CoreXmlSqlParsersFactory
				.getSql("query_business_0001");
		if(sql == null || sql.equals("")){
			return cro;
		}
		if(typeOP.equals("1")){
			cro = this.getDao("KgDao").ExcuteSortResultByQuery(sql);
		}else{
			cro = this.getDao("KgDao").ExcuteQuery(sql);
		}
		return cro;
	}
}
