// Stand-in for FishBun's GlideAdapter (com.sangcomz.fishbun.adapter.image.impl): the image loader
// FishBun's own album screens draw thumbnails with. The stand-in picker is the system's, which
// draws its own thumbnails, so this only names the choice.
package com.sangcomz.fishbun.adapter.image.impl

class GlideAdapter
