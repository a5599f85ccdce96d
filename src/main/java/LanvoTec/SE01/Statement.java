/*
 * Enum that declares no constants and no members.
 */
package LanvoTec.SE01;

public enum Statement {
    ;
}
