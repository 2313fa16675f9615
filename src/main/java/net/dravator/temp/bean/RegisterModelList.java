/*
 * A UserModel with a status, which here is text rather than StatusModel's integer.
 */
package net.dravator.temp.bean;

public class RegisterModelList {
    private String status;
    private UserModel data;

    public String getStatus() {
        return status;
    }

    public UserModel getData() {
        return data;
    }
}
