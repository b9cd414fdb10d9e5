/*
 * A runtime annotation that marks a type as an agent. It requires a name and takes an optional app
 * id, prompt and definition text, each an empty string when omitted.
 */
package kd.bos.gptas.autoact.agent.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个智能体类：名称、所属应用、提示词和定义，由 AgentScanner 扫描
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Agent {
    String name();

    String appId() default "";

    String prompt() default "";

    String define() default "";
}
