/*
 * Declares a handler that receives one annotation-processing round along with an
 * AnnotationProcessor.
 */
package cn.selvonia.maya.processor;

import javax.annotation.processing.RoundEnvironment;

public interface IProcessor {
    void process(RoundEnvironment roundEnvironment, AnnotationProcessor processor);
}
