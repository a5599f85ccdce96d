/*
 * Declares a class with no fields, constructors or methods.
 */
package LanvoTec.SD01;

public class CorePermissionSet {
}
