/*
 * Media-update request body with a list of media beans, a verify media bean and two int force
 * flags. It is Parcelable so it can pass through a Parcel. writeToParcel and the Parcel
 * constructor handle the four fields in the same order: mediasForce, verify, verifyForce, then
 * medias.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnodor.unicorn.entity.common.MediaBean;

import java.util.List;

public class UpdateUserMediaInfoRequest extends BaseRequest implements Parcelable {


    /**
     * medias : [{"media":"avatar/xxxxxx.jpg","thumb":"avatar/thumb/xxxxxx_thumb.jpg"}]
     * mediasForce : 1
     * verify : {"media":"verify/xxxxxx.jpg","thumb":"verify/thumb/xxxxx_thumb.jpg"}
     * verifyForce : 1
     */


    private int mediasForce;
    private MediaBean verify;
    private int verifyForce;
    private List<MediaBean> medias;

    public UpdateUserMediaInfoRequest() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The force fields are primitive ints, so an unset one is written and read back as 0,
        // unlike the nullable verify bean.
        dest.writeInt(this.mediasForce);
        dest.writeParcelable(this.verify, flags);
        dest.writeInt(this.verifyForce);
        // writeTypedList writes each MediaBean without its class name, so the reader must name
        // MediaBean.CREATOR. A null list is written with a negative size and comes back null from
        // createTypedArrayList.
        dest.writeTypedList(this.medias);
    }

    protected UpdateUserMediaInfoRequest(Parcel in) {
        this.mediasForce = in.readInt();
        this.verify = in.readParcelable(MediaBean.class.getClassLoader());
        this.verifyForce = in.readInt();
        this.medias = in.createTypedArrayList(MediaBean.CREATOR);
    }

    /**
     * Android finds this creator by name; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UpdateUserMediaInfoRequest> CREATOR = new Parcelable.Creator<UpdateUserMediaInfoRequest>() {
        @Override
        public UpdateUserMediaInfoRequest createFromParcel(Parcel source) {
            return new UpdateUserMediaInfoRequest(source);
        }

        @Override
        public UpdateUserMediaInfoRequest[] newArray(int size) {
            return new UpdateUserMediaInfoRequest[size];
        }
    };

    public List<MediaBean> getMedias() {
        return medias;
    }

    public int getMediasForce() {
        return mediasForce;
    }

    public MediaBean getVerify() {
        return verify;
    }

    public int getVerifyForce() {
        return verifyForce;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public void setMediasForce(int mediasForce) {
        this.mediasForce = mediasForce;
    }

    public void setVerify(MediaBean verify) {
        this.verify = verify;
    }

    public void setVerifyForce(int verifyForce) {
        this.verifyForce = verifyForce;
    }
}
