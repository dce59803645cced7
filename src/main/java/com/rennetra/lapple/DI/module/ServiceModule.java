/*
 * Turns the Retrofit client into the six API interfaces the presenters call. It needs a Retrofit
 * binding from the including component. AppModule provides that binding in AppComponent, and the
 * AppComponent dependency re-exports it to ActivityComponent.
 */
package com.rennetra.lapple.DI.module;

import com.rennetra.lapple.Pm.Model.Api.FindApi;
import com.rennetra.lapple.Pm.Model.Api.GroupApi;
import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.Api.LoginApi;
import com.rennetra.lapple.Pm.Model.Api.MessageApi;
import com.rennetra.lapple.Pm.Model.Api.OrderApi;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The server's interfaces, made by the Retrofit client.
 */
@Module
public class ServiceModule {

    @Provides
    LoginApi loginApi(Retrofit retrofit) {
        // Unscoped: retrofit.create builds a new proxy on every injection, but all proxies share
        // the one client and its base URL.
        return retrofit.create(LoginApi.class);
    }

    @Provides
    HomeApi homeApi(Retrofit retrofit) {
        return retrofit.create(HomeApi.class);
    }

    @Provides
    FindApi findApi(Retrofit retrofit) {
        return retrofit.create(FindApi.class);
    }

    @Provides
    GroupApi groupApi(Retrofit retrofit) {
        return retrofit.create(GroupApi.class);
    }

    @Provides
    MessageApi messageApi(Retrofit retrofit) {
        return retrofit.create(MessageApi.class);
    }

    @Provides
    OrderApi orderApi(Retrofit retrofit) {
        return retrofit.create(OrderApi.class);
    }
}
