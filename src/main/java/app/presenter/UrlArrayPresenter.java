/*
 * Resolves URLs. resolveUrls shows progress, submits the request through UrlArrayModel once
 * notifyComplete runs its CompleteListener, and parses the reply into a raw Map. On success only
 * the entry for the request's first URL is read. That entry is sent to the listener together with
 * the request and the caller's key, which the presenter does not otherwise use.
 */
package app.presenter;

import app.api.UrlArrayModel;
import app.api.UrlArrayModelImpl;
import app.callback.IMTransUrlListener;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.UrlArrayRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

import java.util.Map;

public class UrlArrayPresenter extends BasePresenter implements UrlArrayContract {
    /**
     * Package-private like the listener field, and set once in the constructor.
     */
    UrlArrayModel service;

    IMTransUrlListener imTransUrlListener;

    public UrlArrayPresenter(IMTransUrlListener view) {
        this.imTransUrlListener = view;
        service = new UrlArrayModelImpl();
    }

    @Override
    public void resolveUrls(final UrlArrayRequest request, final String key) {
        imTransUrlListener.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.submitUrls(request).subscribeWith(new CommonSubscriber<String>(imTransUrlListener){
                    @Override
                    public void onNext(String s) {
                        imTransUrlListener.hideProgress();
                        ResponseParser<Map> responseParser=new ResponseParser<>(s, Map.class,
                                new ResponseParserCallBack<Map>() {
                                    @Override
                                    public void onSuccess(Map map) {
                                        try{
                                            // Looks up the map by the first requested URL. For
                                            // urls ["u1", "u2"] and a reply map {"u1": "r1"},
                                            // result is "r1" and "u2" is ignored. A missing key
                                            // gives null, which the cast accepts.
                                            String result=(String)map.get(request.getUrls().get(0));
                                            imTransUrlListener.onUrlsResolved(request,result,key);
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        imTransUrlListener.onUrlsFailed(i,s,request);

                                    }
                                });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared here too, because an error may end the stream with no onNext.
                        imTransUrlListener.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }

}
