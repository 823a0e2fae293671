/*
 * Registers objects as components in ComponentPool and edits their metadata afterwards.
 * initComponent wraps plain objects in a BaseComponent. addComponent then attaches the caller's
 * titles and the class name as a default title, records class and interface names as protocols,
 * and stores the component under a module. adjustComponent later finds a registered component by
 * class name and sets its group and description. Both public entry points are synchronized on the
 * class, so registrations do not interleave.
 */
package com.dratetor.router.process;

import android.text.TextUtils;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComponentProcess {

    private ComponentProcess() {
        throw new IllegalStateException();
    }


    public static synchronized void initComponent(Object com, int module, String... titles) {
        // An object that already is a BaseComponent is used as is; anything else is wrapped, so
        // addComponent always receives a BaseComponent.
        BaseComponent baseComponent = com instanceof BaseComponent ? (BaseComponent<?>) com : new BaseComponent<>(com);
        addComponent(baseComponent,module, titles);
    }



    /**
     * 调整组件信息
     * @param com 组件对象
     * @param more 组件信息
     */
    public static synchronized void adjustComponent(Object com,Object... more){
        // Lookup uses the canonical class name of com, which addComponent adds as a default title.
        String title = com.getClass().getCanonicalName();

        String group = String.valueOf("default");
        String desc = String.valueOf("");;

        // more[0] sets the group and more[1] the description; missing entries keep "default" and
        // "", e.g. adjustComponent(c, "pay") gives group "pay" and an empty description.
        group = more.length > 0?more[0].toString():group;
        desc = more.length > 1?more[1].toString():desc;

        // For an unregistered title getComponent logs and returns null, so nothing is changed.
        if (getComponent(title)!=null){
            getComponent(title).setGroup(group);
            getComponent(title).setDesc(desc);
        }
    }


    private static BaseComponent getComponent(String title){
        try {
            Object object = ComponentPool.getInstance().getComponent(title);
            return object instanceof BaseComponent?(BaseComponent)object:null;
        }catch (NotFoundComponentException e){
            Debugger.i(e.getMsg(),title);
            return null;
        }
    }


    /**
     * 添加组件到组件池中
     *
     * @param baseComponent      组件
     * @param titles 组件名词
     */
    private static synchronized void addComponent(final BaseComponent baseComponent,int module, String... titles) {

        final ComponentPool componentPool = ComponentPool.getInstance();

        Flow.just(titles)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String title) {
                        return !TextUtils.isEmpty(title);
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String title) {
                // Skips titles the component already has, so a repeated title is stored once.
                if (!baseComponent.getTitles().contains(title)) {
                    baseComponent.addTitle(title);
                }
            }
        });

        //添加默认组件名称
        Class defaultClazz = baseComponent.getObj() ==null?baseComponent.getClass():baseComponent.getObj().getClass();
        baseComponent.addTitle(defaultClazz.getCanonicalName());


            // Counts the raw array, so passing only empty strings still marks the component as
            // having custom titles.
            baseComponent.setHasCustomTitles(titles.length!=0);
        //添加协议信息
        List<Class> classList = new ArrayList<>(Arrays.asList(baseComponent.getClass().getInterfaces()));
        List<String> protocols = new ArrayList<>();
        Class clazz;
        if (baseComponent.getObj() == null)  {
            clazz = baseComponent.getClass();
            protocols.add(clazz.getCanonicalName());
        }else {
            clazz = baseComponent.getObj().getClass();
            String canonicalName = clazz.getCanonicalName();
            protocols.add(canonicalName);
            classList.addAll(Arrays.asList(baseComponent.getObj().getClass().getInterfaces()));
        }

        // E.g. a wrapped object of class a.Foo that implements a.Bar gives protocols a.Foo, then
        // the interfaces of the component's own class, then a.Bar.
        for (Class inter : classList){
            protocols.add(inter.getCanonicalName());
        }
        baseComponent.setProtocols(protocols);

        // Adds only when the pool has no entry titled with the component class's canonical name;
        // for a wrapped object that is the BaseComponent class name, not the wrapped object's.
        if (!componentPool.containsTitle(baseComponent.getClass().getCanonicalName()))
            componentPool.addComponent(baseComponent,module);




    }

}
