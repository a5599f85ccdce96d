/*
 * Runtime-visible field annotation that gives the column name and JDBC type for a property.
 */
package LanvoTec.SE02;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.ibatis.type.JdbcType;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface Column {
    /**
     * 字段名，数据库列名，为空时取属性名
     */
    String value() default "";

    // UNDEFINED is the default, which leaves the JDBC type unstated.
    JdbcType jdbcType() default JdbcType.UNDEFINED;
}
