/*
 * Holds the fixed station catalogue as four read-only lists grouped by theme. Each entry pairs a
 * display name, a stream address and a drawable resource id. The object builds the lists once, the
 * first time it is accessed. listOf keeps the written order, so callers see entries exactly as
 * listed here. Each list has a count property that reads its size. Because Station.id is the
 * stream address, two entries with the same address in any lists would share one id.
 */
package com.dalbera.radiodev.data

import com.dalbera.radiodev.R

/**
 * As an object, one instance serves every caller. The lists are read-only, so adding or removing a
 * station means editing the literals below. The first list, irishStations, holds 21 entries, each
 * with its own drawable.
 */
object StationRepository {

    // Irish Stations
    val irishStations = listOf(
        Station("Today FM", "https://edge.Audioxi.com/TDAAC", R.drawable.todayfm),
        Station("FM 104", "https://gbradio.cdn.tibus.net/fm104AAC64", R.drawable.fm104),
        Station("Sunshine 106", "https://edge.audioxi.com/SUN", R.drawable.sunshine106),
        Station("Spin 1038", "https://stream.audioxi.com/SP", R.drawable.spin1038),
        Station("LM FM", "https://wg.cdn.tibus.net/LMFM", R.drawable.lmfm),
        Station("Cork RED FM", "https://live-bauerie.sharp-stream.com/RED", R.drawable.corkredfm),
        Station("Cork 96 FM", "https://wg.cdn.tibus.net/96fm", R.drawable.cork96fm),
        Station("iRadio", "https://live-bauerie.sharp-stream.com/IRADNW", R.drawable.iradio),
        Station("Classic Hits", "https://stream.audioxi.com/CLASSIC", R.drawable.classichits),
        Station("Clare FM", "https://25603.live.streamtheworld.com/CLARE_FM_SC", R.drawable.clarefm),
        Station("Northern Sound", "https://edge.audioxi.com/NORTHERNSOUND", R.drawable.northernsound),
        Station("Midlands 103", "https://playerservices.streamtheworld.com/api/livestream-redirect/MIDLANDS_103_SC", R.drawable.midlands103),
        Station("News Talk", "https://live-bauerie.sharp-stream.com/NT", R.drawable.newstalk),
        Station("Dundalk FM", "https://securestreams5.autopo.st:1894/mp3", R.drawable.dundalk),
        Station("BEAT", "https://live-bauerie.sharp-stream.com/BEATAAC", R.drawable.beat),
        Station("Galway Bay FM", "https://wg.cdn.tibus.net/galwaybay.mp3", R.drawable.galwaybay),
        Station("Midwest Radio", "https://edge-audio-03-gos2.sharp-stream.com/midwestfmie2.aac", R.drawable.midwest),
        Station("ShannonSide", "https://edge.audioxi.com/SHANNONSIDE", R.drawable.shannonside),
        Station("KCLR", "https://live-bauerie.sharp-stream.com/KCLRKIL", R.drawable.kclr),
        Station("Dublin's Q102", "https://wg.cdn.tibus.net/q102MP3128", R.drawable.q102),
        Station("Nova", "https://stream.audioxi.com/NOVAAAC?aw_0_1st.playerid=radio.net48kaac", R.drawable.nova)
    )

    /**
     * Holds 24 entries. Addresses are kept exactly as written, including query strings, ports and
     * trailing path pieces, and nothing in this object checks or normalises them.
     */
    val eightiesStations = listOf(
        Station("80s Music Mix", "https://stream.lokalradio.nrw/444zgpy", R.drawable.first80s),
        Station("Heart 80s", "https://media-ssl.musicradio.com/Heart80s", R.drawable.heart80s),
        Station("977 80s", "https://26433.live.streamtheworld.com/977_80_SC", R.drawable.third80s),
        Station("181.fm 80s", "https://listen.181fm.com/181-awesome80s_128k.mp3", R.drawable.fourth80s),
        Station("Turbo 80s", "https://streams.80s80s.de/web/mp3-192/homepage/", R.drawable.fifth80s),
        Station("80s Jukebox", "https://all80s.radioca.st/stream", R.drawable.jukebox80s),
        Station("80s Pop", "https://oldies.streeemer.com/listen/oldies/radio.aac", R.drawable.pop80s),
        Station("TodayFM 80s", "https://edge3.audioxi.com/T80", R.drawable.todayfm80s),
        Station("Wonder 80s", "https://80.streeemer.com/listen/80s/radio.aac", R.drawable.wonder80s),
        Station("q102 80s", "https://wg.cdn.tibus.net/Q10280s", R.drawable.q10280s),
        Station("The Big 80s", "https://ssl.nexuscast.com:9044/;", R.drawable.thebig80s),
        Station("Back To the 80s", "http://s1.nexuscast.com:8135/;", R.drawable.backtothe80s),
        Station("80s Alive", "https://stream.80sa.live/80s-alive.mp3", R.drawable.alive80s),
        Station("The Mix Radio 80s", "https://tmr80s.radioca.st/listen.mp3", R.drawable.themixradio80s),
        Station("80s FM Ireland", "https://s7.yesstreaming.net/stream/8072/80sfm", R.drawable.eightiesfmireland),
        Station("Forever 80s Galway", "https://c2.radioboss.fm/stream/1009", R.drawable.forever80sgalway),
        Station("Classic Hits 80s", "https://edge7.audioxi.com/CH80S", R.drawable.classichits80s),
        Station("Its 80s", "https://securestream.cuelightsmedia.com.au/listen/80s/low.aac", R.drawable.its80s),
        Station("Radio 80 FM", "https://centova.euroti.com.br:20001/1/stream.mp3", R.drawable.radio80fm),
        Station("Nova 80s", "https://playerservices.streamtheworld.com/api/livestream-redirect/NOVA_80S.mp3", R.drawable.nova80s),
        Station("Totally Radio 80s", "https://playerservices.streamtheworld.com/api/livestream-redirect/T_RAD_80S_S01.mp3", R.drawable.totally80s),
        Station("80er", "https://tuner.m1.fm/80er.mp3", R.drawable.station80er),
        Station("Metro Love 80s", "https://eu1.reliastream.com/proxy/love80?mp=/MLR80S", R.drawable.metrolove80s),
        Station("Just 80s", "https://just80s.stream.laut.fm/just80s?ref=web-app", R.drawable.just80s)
    )

    /**
     * Holds 16 entries, each with its own drawable, like the two lists above.
     */
    val ninetiesStations = listOf(
        Station("Welcome to the 90s", "https://90s-high.rautemusik.fm/?ref=tunein", R.drawable.first90s),
        Station(".977 90s", "https://27273.live.streamtheworld.com/977_90_SC", R.drawable.second90s),
        Station("181.FM 90s", "https://listen.181fm.com/181-90sdance_128k.mp3", R.drawable.third90s),
        Station("Today FM 90s", "https://edge3.audioxi.com/T90AAC", R.drawable.todayfm90s),
        Station("Eurodance 90s", "https://stream-eurodance90.fr/radio/8000/128.mp3", R.drawable.eurodance90s),
        Station("90s 90s Dance", "https://streams.90s90s.de/danceradio/mp3-192/radiode/", R.drawable.danceradio90s),
        Station("Sportify 90s", "https://drive.uber.radio/uber/sportifythrowbacks90s/icecast.audio", R.drawable.sportify90),
        Station("90s In the Mix", "https://streams.90s90s.de/inthemix/mp3-192/radiode/", R.drawable.inthemix9090),
        Station("Just 90s", "https://stream.laut.fm/just90s?ref=radiode", R.drawable.just90s),
        Station("Dance Floor 90s", "https://audio.radiodancefloor.it/dancefloor.mp3", R.drawable.dancefloor90s),
        Station("Heart 90s", "https://media-ssl.musicradio.com/Heart90s", R.drawable.heart90s),
        Station("90er Hits", "https://stream.antenne.de/90er-hits/stream/mp3?aw_0_1st.playerid=radio.de", R.drawable.antenne90erhits),
        Station("LautFM 90s", "https://stream.laut.fm/90s?ref=radiode", R.drawable.lautfm90s),
        Station("Dreams 90s", "http://radiodreams.g1.ro:3390/stream", R.drawable.dreams90s),
        Station("Hitz 90s FM", "https://ec2.yesstreaming.net:3045/stream", R.drawable.hitz90sfm),
        Station("Radio Monster 90s", "https://90s.radiomonster.fm/ultra\n", R.drawable.radiomonsterfm90s)
    )

    /**
     * Holds two entries that share one drawable, defaultimg, which is also the small icon the
     * playback service puts on every notification it builds.
     */
    val zerozeroStations = listOf(
        Station("80s Radio 1", "https://example.com/stream1", R.drawable.defaultimg),
        Station("Retro FM", "https://example.com/stream2", R.drawable.defaultimg)
    )

    /**
     * Each count is a getter, so it reads the list size again on every access rather than storing
     * a copy that could drift from its list. With the literals above, this gives 21.
     */
    val irishStationCount: Int get() = irishStations.size
    /**
     * Gives 24 with the list above.
     */
    val eightiesCount: Int get() = eightiesStations.size
    /**
     * Gives 16 with the list above.
     */
    val ninetiesCount: Int get() = ninetiesStations.size
    /**
     * Gives 2 with the list above; adding an entry to any list changes its count without further
     * edits.
     */
    val zerozeroCount: Int get() = zerozeroStations.size
}
