/*
 * Calls a method chosen by class name and method name through reflection. invoke loads the class,
 * finds the method with findMethod, makes it accessible and calls it on target. The four-argument
 * overload passes a null target, which fits static methods. Any failure is logged and returns
 * null, the same result as a method that itself returns null.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import sdk.proxy.protocol.ReflectToolProtocol;

/**
 * 反射工具组件
 */
public class ReflectToolComponent extends ServiceComponent implements ReflectToolProtocol {

    @Override
    public Object invoke(String className, String methodName, Object target, Class[] paramsType, Object[] paramsData) {
        try {
            Method method = findMethod(Class.forName(className), methodName, paramsType);
            // setAccessible allows the non-public methods that the fallback search can find to be
            // called as well.
            method.setAccessible(true);
            return method.invoke(target, paramsData);
        } catch (InvocationTargetException e) {
            // When the called method itself throws, the log shows that inner exception rather than
            // the reflection wrapper.
            Debugger.i("invoke " + className + "." + methodName + " error : " + e.getTargetException());
        } catch (Exception e) {
            Debugger.i("invoke " + className + "." + methodName + " error : " + e);
        }
        return null;
    }

    @Override
    public Object invoke(String className, String methodName, Class[] paramsType, Object[] paramsData) {
        return invoke(className, methodName, null, paramsType, paramsData);
    }

    private Method findMethod(Class clazz, String methodName, Class[] paramsType) throws NoSuchMethodException {
        try {
            // getMethod sees only public methods, inherited ones included. The fallback walks from
            // clazz up through each superclass with getDeclaredMethod, which also sees non-public
            // methods, and returns the first match, so a subclass declaration wins.
            return clazz.getMethod(methodName, paramsType);
        } catch (NoSuchMethodException e) {
            for (Class c = clazz; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredMethod(methodName, paramsType);
                } catch (NoSuchMethodException ignore) {
                }
            }
            // If no class in the chain declares the method, the original getMethod exception is
            // rethrown.
            throw e;
        }
    }
}
