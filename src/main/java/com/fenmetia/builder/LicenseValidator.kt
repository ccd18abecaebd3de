package com.fenmetia.builder

import java.security.PublicKey
import java.security.Signature
import java.util.Base64

// No key that signs licenses is held here, so every license is refused.
val productionPublicKeys = emptyList<PublicKey>()

class LicenseValidator(private val publicKeys: List<PublicKey>) {
    fun verify(license: String) = runCatching {
        val (payload, signature) = license.split(".", limit = 2).map(Base64.getDecoder()::decode)
        publicKeys.any { key ->
            Signature.getInstance("Ed25519").run { initVerify(key); update(payload); verify(signature) }
        }
    }.getOrDefault(false)
}
