/*
 * Carries an index and label for a task, tied to the UiMessenger that created it; index starts at
 * 0 and label at null.
 */
package com.tencent.webnet;

public class TaskInfo
{
    public int index;
    public String label;
    
    final UiMessenger owner;
    
    protected TaskInfo(final UiMessenger owner) {
        super();
        this.owner = owner;
        this.index = 0;
        this.label = null;
    }
}
