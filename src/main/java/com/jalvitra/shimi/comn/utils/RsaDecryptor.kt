package com.jalvitra.shimi.comn.utils

/** CryptoUtil under the name the ShuMei id callback uses. */
typealias RsaDecryptor = CryptoUtil
