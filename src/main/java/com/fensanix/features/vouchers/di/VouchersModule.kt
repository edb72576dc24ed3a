package com.fensanix.features.vouchers.di

import dagger.Module

/**
 * The voucher screens take everything they need from the ticketing graph.
 */
@Module
class VouchersModule
