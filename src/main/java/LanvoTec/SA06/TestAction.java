/*
 * Returns a CoreReturnObject holding the string "TestAction" as its result.
 */
package LanvoTec.SA06;

import LanvoTec.SA01.CoreIComponent;

public class TestAction extends CoreIComponent{

	
	public CoreReturnObject test(){
		CoreReturnObject cro = new CoreReturnObject();
		
		cro.setResult("TestAction");
		
		return cro;
	}
}
