/*
 * Fetches the advertisement list from the server, stores it in the local database as a full
 * replacement, and serves reads from that cache. getAdvertise reads cached rows first and falls
 * back to loadAdvertise, which forwards the outcome to the caller's callback when one is given.
 */
package com.ixvitor.utils;

import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.AdvertiseResult;
import com.ixvitor.protocol.advertisement.ListByChannelIdProtocol;
import com.library.procotol.ProtocolErrorType;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AdvertiseUtils {

    public static void loadAdvertise(final ListByChannelIdProtocol.Callback callback) {
        ListByChannelIdProtocol protocol = new ListByChannelIdProtocol(new ListByChannelIdProtocol.Callback() {
            @Override
            public void success(AdvertiseResult object) {
                // A null result or a null list counts as failure with code 1 and an empty message,
                // so the old rows stay in place.
                if (object != null && object.getList() != null) {
                    // Deleting before saving makes the table a copy of the latest response rather
                    // than a merge of old and new rows.
                    DataSupport.deleteAll(Advertise.class);
                    Advertise.saveAll(object.getList());
                    if (callback != null)
                        callback.success(object);
                } else {
                    if (callback != null)
                        callback.fail(1, "", ProtocolErrorType.protocol);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                if (callback != null)
                    callback.fail(errorCode, msg, type);
            }

        });
        protocol.execute();
    }

    public static List<Advertise> getAdvertise(int id,ListByChannelIdProtocol.Callback callback) {
        List<Advertise> list = Advertise.getAdvertise(id);
        if (list == null || list.size() <= 0) {
            // Returns null straight away; the fetched data reaches the caller only through the
            // callback, as the whole result rather than filtered by id.
            loadAdvertise(callback);
            return null;
        }
       return list;
    }
}
