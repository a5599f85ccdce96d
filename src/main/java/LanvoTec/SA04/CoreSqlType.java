package LanvoTec.SA04;

/**
 * 类型描述
 *
 */
public interface CoreSqlType {
}
