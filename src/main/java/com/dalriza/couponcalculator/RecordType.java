/*
 * Lists the kinds of record, each with a fixed English label; getLabel returns it, so TYPE_DELETED
 * gives "Deleted".
 */
package com.dalriza.couponcalculator;

public enum RecordType {
    TYPE_CREDIT("Credited"),
    TYPE_LOAD_DEFAULT("Loaded Defaults"),
    TYPE_DISPENSED("Dispensed"),
    TYPE_EDITED("Edited"),
    TYPE_DELETED_ALL("Deleted All"),
    TYPE_DELETED("Deleted"),
    TYPE_RESETALL("Reseted All");
    
    
    public final String getLabel() {
        return this.label;
    }
    
    private String label;
    
    private RecordType(String s) {
        this.label = s;
    }
}
