/*
 * Declares one operation: generate builds and returns a dom4j Element.
 */
package LanvoTec.SE01;

import org.dom4j.Element;

public interface CoreGenerator {

	public Element generate();

}
