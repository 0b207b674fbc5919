// Stand-in for Qiniu's UpCompletionHandler, under the names the code calls (see com.f.a.e.k).
package com.f.a.e;

import org.json.JSONObject;

public interface h {
    void a(String key, com.f.a.d.i info, JSONObject response);
}
