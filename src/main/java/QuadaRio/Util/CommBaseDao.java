package QuadaRio.Util;

/**
 * 通用SQL查询的数据访问类型：CoreCommDB取DAO时以它为类型参数，查询由getDao返回的CoreDBManager执行
 */
public interface CommBaseDao {
}
