/*
 * Runtime field annotation marking the primary key; the column name defaults to ID, and a strategy
 * with its value describes how new keys are produced.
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
public @interface Id {
    /**
     * 字段名，数据库列名
     */
    String value() default "ID";

    GenerationStrategy generationStrategy() default GenerationStrategy.NULL;

    // Holds the sequence name for SEQUENCE, as in core_app_id on CoreAppSrole.
    String generationValue() default "";

    JdbcType jdbcType() default JdbcType.UNDEFINED;

    enum GenerationStrategy {
        NULL, UUID, SEQUENCE
    }
}
