/*
 * Entry point that builds a sample RollPlan and a telegram adapter, then runs JMSTest.test.
 */
package client;

import QuadaRio.Interface.Tel.BaosightTelegramAdapter;
import QuadaRio.Interface.Tel.TelegramAdapter;

public class Test
{

    public static void main(String[] args)
    {

        RollPlan rollPlan = new RollPlan();
        rollPlan.setPlan_fur_mode("A");
        rollPlan.setPlan_maker("admin");
        rollPlan.setPlan_no("20140627001");
        rollPlan.setPlan_type("roll");
        rollPlan.setTotal_fur_num(259);
        rollPlan.setTotal_mat_num(53);
        rollPlan.setTotal_mat_wt(12358.23);
        rollPlan.setTotal_roll_len(2142);
        rollPlan.setTotal_run_time(67444);
        rollPlan.setUnit_code("R003");

        TelegramAdapter adapter = new BaosightTelegramAdapter();

        try
        {
            // test builds its own plan from a telegram string and takes its broker settings from
            // system properties.
            new JMSTest().test();

        }
        catch (Exception e)
        {
            // Any failure is printed here, so main still returns normally.
            e.printStackTrace();
        }

    }

}
