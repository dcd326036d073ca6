/*
 * Holds a texture-region animation and a matching joint animation built from the same list of
 * frame names. set looks up each name in a TextureAtlas and in a JointAtlas, in the order given.
 * It creates both animations with the same frame duration and an equivalent play mode. Calling set
 * again replaces both. The no-argument constructor leaves both fields null until set is called.
 */
package com.next.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.next.jointanimation.JointAnimation;
import com.next.jointanimation.JointAtlas;

public class AnimationPack
{
    public Animation<TextureRegion>  _anim  = null;
    public JointAnimation            _janim = null;
    
    //------------------------------------------------------------------------
    public AnimationPack()
    {
    }
    
    //------------------------------------------------------------------------
    public AnimationPack(TextureAtlas atlas, JointAtlas jointAtlas, String[] images, float speed, Animation.PlayMode playmode)
    {
        set(atlas, jointAtlas, images, speed, playmode);
    }
    
    //------------------------------------------------------------------------
    public void set(TextureAtlas atlas, JointAtlas jointAtlas,  String[] images, float speed, Animation.PlayMode playmode)
    {
        // Frames are added in the order of images, so that array's order is the playback order.
        Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
        for( String image: images)
        {
            footage.add( atlas.findRegion(image) );
        }
        _anim = new Animation<TextureRegion>(speed, footage);
        _anim.setPlayMode(playmode);
        
        Array<JointAtlas.ImageData> jointfootage = new Array<JointAtlas.ImageData>();
        // The same names are looked up in the joint atlas, so frame i of _janim corresponds to
        // frame i of _anim.
        for( String image: images)
        {
            jointfootage.add( jointAtlas.findRegion( image ) );
        }
        _janim = new JointAnimation(speed, jointfootage);
        // The play mode is translated by ordinal position. This relies on JointAnimation.PlayMode
        // declaring its constants in the same order as Animation.PlayMode, and adding or
        // reordering constants in either enum changes the mapping.
        _janim.setPlayMode( JointAnimation.PlayMode.values()[playmode.ordinal()]);
    }
    
    //------------------------------------------------------------------------
    public Animation<TextureRegion>  getAnimation()
    {
        return _anim;
    }
    
    //------------------------------------------------------------------------
    public JointAnimation  getJointAnimation()
    {
        return _janim;
    }
    
  
}
