/*
 * Copies one @Agent annotation's values, plus the annotated class's name, into final fields.
 * Lombok generates a getter for every field, which is how callers read the values.
 */
package kd.bos.gptas.autoact.agent.reflect;

import lombok.Getter;

/**
 * 反射得到的一个智能体的信息
 */
@Getter
public class AgentReflectInfo {
    private final String appId;
    private final String name;
    private final String agentClass;
    private final String prompt;
    private final String defineString;

    public AgentReflectInfo(Class<?> agentClass, Agent agent) {
        this.appId = agent.appId();
        this.name = agent.name();
        // getName gives the binary name, so a nested class reads as Outer$Inner, for example
        // kd.example.Example$WeatherAgent.
        this.agentClass = agentClass.getName();
        this.prompt = agent.prompt();
        this.defineString = agent.define();
    }
}
