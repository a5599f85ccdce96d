/*
 * Returns a new MemStat on each call; all instances share its static maps.
 */
package LanvoTec.SC01;

public class StoreFactory {
    public static IStatStore getStore(){
        return new MemStat();
    }
}
