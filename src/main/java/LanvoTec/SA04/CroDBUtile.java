/*
 * Database utility component that adds nothing to CoreIComponent beyond its type.
 */
package LanvoTec.SA04;

import LanvoTec.SA01.CoreIComponent;

public class CroDBUtile extends CoreIComponent {
}
