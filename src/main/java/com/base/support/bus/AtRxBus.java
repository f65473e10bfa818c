/*
 * Event bus on an RxJava subject: post pushes any object into one shared stream, and toObservable
 * filters that stream down to one type for subscribers. Subscribers get only events posted after
 * they subscribe.
 */
package com.base.support.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 用途:  利用RxJava的原理实现的RxBus
 * <p/>
 * 在需要接受数据的地方通过AtRxBus.getRxBus().toObservable(事件类型.class)获取事件流并订阅
 * <p/>
 * 发送事件的时候直接调用post(Object o)的方法发送即可,例如
 * AtRxBus.getRxBus().post(event)
 * <p/>
 * 不再接收时取消订阅
 */
public class AtRxBus {
    private volatile static AtRxBus rxBus;
    private final Subject _bus;

    public static AtRxBus getRxBus() {
        if (rxBus == null)
            synchronized (AtRxBus.class) {
                if (rxBus == null) rxBus = new AtRxBus();
            }
        return rxBus;
    }

    public AtRxBus() {
        // SerializedSubject lets post be called from several threads at once.
        _bus = new SerializedSubject(PublishSubject.create());
    }

    public void post(Object o) {
        _bus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return _bus.ofType(eventType);
    }
}
