/*
 * Fetches a share link for an ID and reports it to a ShareLinkCallback as a
 * ShareLinkTransferResponse. The call goes through the fetchBlockStatus method of BlockStatusApi,
 * and its reply is parsed as the share link result. getShareLink shows progress and puts the
 * request into a CompleteListener handed to notifyComplete. The subscription is registered with
 * addDisposable.
 */
package app.presenter;

import app.api.BlockStatusApi;
import app.api.BlockStatusApiImpl;
import app.callback.ShareLinkCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.ShareLinkTransferResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ShareLinkPresenter extends BasePresenter implements ShareLinkContract {

    private ShareLinkCallback shareLinkView;
    /**
     * Typed as BlockStatusApi; getShareLink uses its fetchBlockStatus method to obtain the link.
     */
    private BlockStatusApi model;

    public ShareLinkPresenter(ShareLinkCallback view) {
        this.shareLinkView = view;
        this.model = new BlockStatusApiImpl();
    }

    @Override
    public void getShareLink(final CommonIDRequest request) {
        shareLinkView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchBlockStatus(request).subscribeWith(new CommonSubscriber<String>(shareLinkView) {
                    @Override
                    public void onNext(String s) {
                        shareLinkView.hideProgress();
                        // The parser maps the reply to one ShareLinkTransferResponse and reports
                        // through one of the two methods below.
                        ResponseParser responseParser = new ResponseParser(s, ShareLinkTransferResponse.class, new ResponseParserCallBack<ShareLinkTransferResponse>() {
                            @Override
                            public void onSuccess(ShareLinkTransferResponse data) {
                                shareLinkView.onShareLinkTransferred(data);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                shareLinkView.onShareLinkFailed(errCode, errMsg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden before CommonSubscriber handles the error;
                        // onShareLinkFailed is not called on this path.
                        shareLinkView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
