/*
 * Uses ClassGraph to find every class with @Agent in package kd and its subpackages, which
 * includes the example and test agents. It loads each class and wraps its annotation in an
 * AgentReflectInfo. Try-with-resources closes the scan result once the list is built, and each
 * call scans the classpath again.
 */
package kd.bos.gptas.autoact.agent.reflect;

import java.util.ArrayList;
import java.util.List;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

/**
 * 扫描类路径上带 @Agent 注解的智能体类
 */
public class AgentScanner {
    // 默认扫描的包
    private static final String DEFAULT_PACKAGE = "kd";

    public static List<AgentReflectInfo> scanDefault() {
        List<AgentReflectInfo> agents = new ArrayList<>();
        try (ScanResult scanResult = new ClassGraph().enableAnnotationInfo().acceptPackages(DEFAULT_PACKAGE).scan()) {
            for (ClassInfo classInfo : scanResult.getClassesWithAnnotation(Agent.class)) {
                Class<?> agentClass = classInfo.loadClass();
                agents.add(new AgentReflectInfo(agentClass, agentClass.getAnnotation(Agent.class)));
            }
        }
        return agents;
    }
}
