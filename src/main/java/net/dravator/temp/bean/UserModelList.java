/*
 * A status answer whose data holds one UserModel, null if unset.
 */
package net.dravator.temp.bean;

public class UserModelList extends StatusModel {
    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
