/*
 * Declares an empty class with no fields or methods.
 */
package LanvoTec.SA07;

public class CoreEvent  {

}
