package sdk.proxy.protocol;

/**
 * 反射工具
 */
public interface ReflectToolProtocol {

    /**
     * 调用对象方法
     */
    Object invoke(String className, String methodName, Object target, Class[] paramsType, Object[] paramsData);

    /**
     * 调用静态方法
     */
    Object invoke(String className, String methodName, Class[] paramsType, Object[] paramsData);
}
