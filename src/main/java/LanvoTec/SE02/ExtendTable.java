/*
 * Annotation naming an extra table and the column pair that links it.
 */
package LanvoTec.SE02;

public @interface ExtendTable {
    String name();

    String column();

    String foreignColumn();
}
