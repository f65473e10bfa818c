package com.service.router;

import com.litesuits.orm.LiteOrm;
import com.service.app.AtApp;

public class LiteOrmHolder {
    private static volatile LiteOrmHolder instance;
    private volatile LiteOrm liteOrm;

    private LiteOrmHolder() {
    }

    public static LiteOrmHolder getInstance() {
        if (instance == null) {
            synchronized (LiteOrmHolder.class) {
                if (instance == null) {
                    instance = new LiteOrmHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The cascade database is opened on first call, using the application context.
     */
    public LiteOrm getLiteOrm() {
        if (this.liteOrm == null) {
            // The lock is LiteOrm.class, not this holder, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (LiteOrm.class) {
                if (this.liteOrm == null) {
                    this.liteOrm = LiteOrm.newCascadeInstance(AtApp.getInstance(), "atServiceLiteOrm.db");
                }
            }
        }
        return this.liteOrm;
    }
}
