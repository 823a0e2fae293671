package com.dratetor.router.process;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Static-only helper that sets fields to components from the component pool.
 */
public class AutowiredProcess {

    private AutowiredProcess() {
        // Thrown so that a reflective instantiation fails as well.
        throw new IllegalStateException();
    }

    /**
     * names and types are ";"-separated lists that align by position: each named field of target
     * is set to the pool's component of the matching type. A missing field or component is logged
     * and skipped.
     */
    public static synchronized void initAutowired(String names, Object target, String types) {
        if (target == null || names == null || types == null) return;
        // split drops trailing empty entries, and the loop stops at the shorter list. With names
        // "pay;share" and types "a.Pay", only pay is set.
        String[] fieldNames = names.split(";");
        String[] typeNames = types.split(";");
        for (int i = 0; i < fieldNames.length && i < typeNames.length; i++) {
            if (fieldNames[i].isEmpty() || typeNames[i].isEmpty()) continue;
            try {
                // Only fields declared by the target's own class are found. A missing field or
                // class is logged, and the loop goes on with the next pair.
                Field field = target.getClass().getDeclaredField(fieldNames[i]);
                Object value = ComponentPool.getInstance().getComponent(Class.forName(typeNames[i]));
                field.setAccessible(true);
                field.set(target, value);
            } catch (NotFoundComponentException e) {
                Debugger.i(e.getMsg(), typeNames[i]);
            } catch (Exception e) {
                Debugger.exception(e);
            }
        }
    }

    /**
     * Sets each empty interface-typed field declared by the target's class to the pool's component
     * of that type. Given a Class, its static fields are set instead.
     */
    public static synchronized void inject(Object target) {
        if (target == null) return;
        // A Class argument selects its static fields; an object selects its instance fields.
        boolean statics = target instanceof Class;
        Class<?> clazz = statics ? (Class<?>) target : target.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Final fields and fields of the other kind (static or instance) are skipped.
            if (!field.getType().isInterface() || Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers) != statics) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object instance = statics ? null : target;
                // Fields that already hold a value are kept, so repeating the call changes nothing
                // already set.
                if (field.get(instance) == null) {
                    field.set(instance, ComponentPool.getInstance().getComponent(field.getType()));
                }
            } catch (NotFoundComponentException e) {
                Debugger.i(e.getMsg(), field.getType().getName());
            } catch (Exception e) {
                Debugger.exception(e);
            }
        }
    }
}
