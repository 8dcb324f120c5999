/*
 * Carries an index and label for a task's state, tied to its owning UiMessenger; index starts at 0
 * and label at null.
 */
package com.tencent.webnet;

public class TaskState
{
    public int index;
    public String label;
    
    final UiMessenger owner;
    
    protected TaskState(final UiMessenger owner) {
        super();
        this.owner = owner;
        this.index = 0;
        this.label = null;
    }
}
