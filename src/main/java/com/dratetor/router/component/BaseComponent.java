package com.dratetor.router.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered component: its titles (the names it is found by), the protocols it offers, its
 * group, its status and its own parameters. A component built around another object (obj) stands
 * for that object.
 */
public class BaseComponent<T> {

    private T obj;

    /**
     * Titles are not deduplicated: adding the same title twice keeps both.
     */
    private List<String> titles = new ArrayList<>();
    private String currentTitle = "";
    private boolean hasCustomTitles;
    private List<String> protocols = new ArrayList<>();

    /**
     * A component that never sets a group belongs to "default".
     */
    private String group = "default";
    private String desc = "";

    /**
     * A new component starts usable and not yet initialised.
     */
    private boolean status = true;
    private boolean init;
    private int currentEvent;

    private Map<String, Object> params = new HashMap<>();

    public BaseComponent() {
    }

    public BaseComponent(T obj) {
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public List<String> getTitles() {
        // Returns the live list, so a caller's changes affect the component itself.
        return titles;
    }

    public void addTitle(String title) {
        titles.add(title);
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setHasCustomTitles(boolean hasCustomTitles) {
        this.hasCustomTitles = hasCustomTitles;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        // Keeps the list it is given rather than a copy, so later changes by the caller show up
        // here.
        this.protocols = protocols;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Whether the component is usable; a disabled component gets no broadcast and no event.
     */
    public boolean status() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    /**
     * The code of the lifecycle step or event the component is being called for.
     */
    public void setCurrentEvent(int currentEvent) {
        this.currentEvent = currentEvent;
    }

    public void putParams(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Null when nothing is stored under the key.
     */
    @SuppressWarnings("unchecked")
    public <P> P getParams(String key) {
        // The cast is unchecked, so a wrong type argument fails with ClassCastException at the
        // caller's assignment, not here.
        return (P) params.get(key);
    }
}
