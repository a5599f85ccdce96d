/*
 * Runtime field annotation for a to-many link, giving the column, the matching foreign column and
 * the element class the collected objects are built as.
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
public @interface Collection {
    String column();

    String foreignColumn();

    Class<?> javaType();

    // UNDEFINED is MyBatis's value for no declared JDBC type.
    JdbcType jdbcType() default JdbcType.UNDEFINED;

}
