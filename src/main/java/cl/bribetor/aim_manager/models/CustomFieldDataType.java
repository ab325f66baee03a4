/*
 * Lists the four data kinds a custom field code can map to.
 */
package cl.bribetor.aim_manager.models;

public enum CustomFieldDataType {
    string,
    integer,
    date,
    text
}
