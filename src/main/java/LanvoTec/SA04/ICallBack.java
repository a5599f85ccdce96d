/*
 * Callback contract with a single Execute method taking no arguments and returning nothing.
 */
package LanvoTec.SA04;

public interface ICallBack {
	
	public void Execute();

}
