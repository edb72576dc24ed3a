/*
 * Fetches a remote Config over Retrofit and hands it to the ConfigLoader singleton when it is
 * newer than the one in use. The constructor builds the network client once, and each makeCall
 * starts one asynchronous request. The callback runs on the main thread only after a newer config
 * has been saved and applied.
 */
package com.bralelio.config

import android.annotation.SuppressLint
import android.content.Context
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.ConfigApi
import com.bralelio.android.baseapi.adapters.MoshiFactory
import com.bralelio.android.baseapi.network.NetworkConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ConfigLoadHelper {
  var context: Context
  var networkApi: ConfigApi

  constructor(context: Context) {
    this.context = context.applicationContext
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(NetworkConfig.configBlock.baseUrl)
        .client(NetworkConfig.configBlock.createOkHttpBuilder()
            .addInterceptor { chain: Interceptor.Chain ->
              chain.proceed(chain.request().newBuilder()
                  .addHeader("x-config-version", ConfigLoader.getInstance().config.version.toString())
                  .build())
            }
            .build())
        .addConverterFactory(MoshiFactory.createConverterFactory(Moshi.Builder()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
    this.networkApi = retrofit.create(ConfigApi::class.java)
  }

  @SuppressLint("CheckResult")
  fun makeCall(callback: () -> Unit) {
    networkApi.getConfig()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ config: Config ->
          if (ConfigLoader.getInstance().config.version < config.version) {
            ConfigLoader.getInstance().save(context, config, true)
            callback()
          }
        }) { e: Throwable ->
          e.printStackTrace()
        }
  }

}
