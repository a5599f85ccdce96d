/*
 * Two service methods on the core component: getUser converts a two-element string list into an
 * STR_ARY_TYPE database array through the KgDao DAO, and getUsers sends a query request to the
 * mule service over an RPC proxy and prints the result. main runs only getUser.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;

public class TestMule extends CoreIComponent {
	public CoreReturnObject getUser(String test) {
		CoreReturnObject cro = new CoreReturnObject();
		ArrayList al = new ArrayList();
		al.add("test11");
		al.add("test222");
		Array ar = null;
		try {
			ar = this.getDao("KgDao").getArray("STR_ARY_TYPE", al);
		} catch (SQLException e) {
			// A conversion SQLException becomes error info; otherwise the fresh object is returned
			// as is.
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
	
	public CoreReturnObject getUsers(String test) {
		CoreReturnObject cro = new CoreReturnObject();
		System.out.println("localhostTests");
		CoreParamObject cpo = new CoreParamObject();
		cpo.setV_method("query");
		cpo.setV_serviceName("mule");
		cpo.setV_reqParameters(new Object[]{"tttt"});
		// The object from runActivtity replaces cro; its result is printed with toString, so a
		// null result throws NullPointerException.
		cro = getRPCService(1).runActivtity(cpo);
		System.out.println(cro.getResult().toString());
		return cro;
	}
	
	public static void main(String[] args){
		TestMule t = new TestMule();
		t.getUser("");
	}
}
