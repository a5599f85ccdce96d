/*
 * Plain data holder for an upper-level plan record, filled either by telegram parsing or through
 * setters and printed with toString. Each field has a matching getter and setter with no checks,
 * so null strings and any numeric value are stored as given.
 */
package client;

/**
 * 上层计划对象
 * 
 */
public class RollPlan
{
    /**
     * Plan identifier; JMSTest overwrites it before each send so that the messages differ.
     */
    private String plan_no;

    private String unit_code;

    private String plan_maker;

    private String plan_type;

    /**
     * The count and length totals are longs, so they default to 0 when neither parsing nor a
     * setter sets them.
     */
    private long total_mat_num;

    private long total_roll_len;

    /**
     * The only fractional total; the client Test sets it to 12358.23.
     */
    private double total_mat_wt;

    private long total_run_time;

    private long total_fur_num;

    /**
     * Single-letter mode in the samples, such as A.
     */
    private String plan_fur_mode;

    public String getPlan_no()
    {
        return plan_no;
    }

    public void setPlan_no(String plan_no)
    {
        this.plan_no = plan_no;
    }

    public String getUnit_code()
    {
        return unit_code;
    }

    public void setUnit_code(String unit_code)
    {
        this.unit_code = unit_code;
    }

    public String getPlan_maker()
    {
        return plan_maker;
    }

    public void setPlan_maker(String plan_maker)
    {
        this.plan_maker = plan_maker;
    }

    public String getPlan_type()
    {
        return plan_type;
    }

    public void setPlan_type(String plan_type)
    {
        this.plan_type = plan_type;
    }

    public long getTotal_mat_num()
    {
        return total_mat_num;
    }

    public void setTotal_mat_num(long total_mat_num)
    {
        this.total_mat_num = total_mat_num;
    }

    public long getTotal_roll_len()
    {
        return total_roll_len;
    }

    public void setTotal_roll_len(long total_roll_len)
    {
        this.total_roll_len = total_roll_len;
    }

    public double getTotal_mat_wt()
    {
        return total_mat_wt;
    }

    public void setTotal_mat_wt(double total_mat_wt)
    {
        this.total_mat_wt = total_mat_wt;
    }

    public long getTotal_run_time()
    {
        return total_run_time;
    }

    public void setTotal_run_time(long total_run_time)
    {
        this.total_run_time = total_run_time;
    }

    public long getTotal_fur_num()
    {
        return total_fur_num;
    }

    public void setTotal_fur_num(long total_fur_num)
    {
        this.total_fur_num = total_fur_num;
    }

    public String getPlan_fur_mode()
    {
        return plan_fur_mode;
    }

    public void setPlan_fur_mode(String plan_fur_mode)
    {
        this.plan_fur_mode = plan_fur_mode;
    }

    /**
     * Builds one comma-separated line of name = value pairs, starting with RollPlan[, for example
     * RollPlan[plan_no = 20140627001,unit_code = R003,... StringBuilder.append prints an unset
     * string field as null and an unset number as 0.
     */
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append("RollPlan[plan_no").append(" = ").append(plan_no).append(",");
        buffer.append("unit_code").append(" = ").append(unit_code).append(",");
        buffer.append("plan_maker").append(" = ").append(plan_maker).append(",");
        buffer.append("plan_type").append(" = ").append(plan_type).append(",");
        buffer.append("total_mat_num").append(" = ").append(total_mat_num).append(",");
        buffer.append("total_roll_len").append(" = ").append(total_roll_len).append(",");
        buffer.append("total_mat_wt").append(" = ").append(total_mat_wt).append(",");
        buffer.append("total_mat_wt").append(" = ").append(total_mat_wt).append(",");
        buffer.append("total_run_time").append(" = ").append(total_run_time).append(",");
        buffer.append("total_fur_num").append(" = ").append(total_fur_num).append(",");
        // The last pair has no trailing comma.
        buffer.append("plan_fur_mode").append(" = ").append(plan_fur_mode);

        return buffer.toString();
    }
}
