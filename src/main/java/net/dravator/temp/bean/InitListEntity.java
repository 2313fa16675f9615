/*
 * A wrapper whose data field holds one InitEntity.
 */
package net.dravator.temp.bean;

public class InitListEntity {
    private InitEntity data;

    public InitEntity getData() {
        return data;
    }
}
