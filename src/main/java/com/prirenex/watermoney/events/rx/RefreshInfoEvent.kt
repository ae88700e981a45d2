package com.prirenex.watermoney.events.rx

/** Posted when the account has changed on the server and should be read again. */
class RefreshInfoEvent
