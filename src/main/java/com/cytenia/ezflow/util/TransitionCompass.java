/*
 * Computes where a connector line between two process-diagram activities should start and end,
 * using each activity's bounding box. getOffset decides whether the source box lies fully above,
 * fully below, or vertically overlapping the target box. It then picks anchor points on the facing
 * edges, or on corners when the boxes do not overlap horizontally. It returns these as offsets
 * from each box's top-left corner. dealSeq turns the offsets into absolute points through
 * convertOffsetToPoint and flattens them into a four-integer waypoint list; nothing is shared
 * between calls except the static logger.
 */
package com.cytenia.ezflow.util;

import com.cytenia.ezflow.vo.Point;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.apache.log4j.Logger;

public class TransitionCompass {
	private static Logger logger = Logger.getLogger(TransitionCompass.class.getName());
	/**
	 * Returns null if either activity is null, otherwise a two-element array of Point offsets with
	 * the source first. Example: source at (0,0) sized 100x50 and target at (40,100) sized 100x50
	 * give fmaxy 50 <= tminy 100, a shared x range of 40..100, cx 70, and offsets (70,50) and
	 * (30,0).
	 */
	public Object[] getOffset(ActivityImpl fromMetaNodeModel,ActivityImpl toMetaNodeModel){
		if(fromMetaNodeModel==null || toMetaNodeModel==null){
			return null;
		}
		//f 开始  t 结束      min 左上角  max 右下角
		int fx,fy,fwidth,fheight,fminx,fminy,fmaxx,fmaxy;
		int tx,ty,twidth,theight,tminx,tminy,tmaxx,tmaxy;		
		fx = fromMetaNodeModel.getX();
		fy = fromMetaNodeModel.getY();	
		fwidth = fromMetaNodeModel.getWidth();
		fheight = fromMetaNodeModel.getHeight();
		fminx = fx;
		fminy = fy;
		fmaxx = fx+fwidth;
		fmaxy = fy+fheight;
		
		tx = toMetaNodeModel.getX();
		ty = toMetaNodeModel.getY();
		twidth = toMetaNodeModel.getWidth();
		theight = toMetaNodeModel.getHeight();
		tminx = tx;
		tminy = ty;
		tmaxx = tx+twidth;
		tmaxy = ty+theight;
		//第一个if相当于在界面上开始节点在结束节点的上方
		if(fmaxy<=tminy){ 	
			
			// x范围有重叠
			if(fmaxx>=tminx && fminx<=tmaxx){
				int cminx = Math.max(fminx,tminx);
				int cmaxx = Math.min(fmaxx,tmaxx);
				int cx = Math.round((cminx+cmaxx)/2);
				return new Object[]{new Point(cx-fx,fmaxy-fy),new Point(cx-tx,tminy-ty)};
			}
			
			// Source lies wholly right of the target, so the line runs from the source's
			// bottom-left corner to the target's top-right corner.
			if(fminx>tmaxx){
				return new Object[]{new Point(fminx-fx,fmaxy-fy),new Point(tmaxx-tx,tminy-ty)};
			}
			if(fmaxx<tminx){
				return new Object[]{new Point(fmaxx-fx,fmaxy-fy),new Point(tminx-tx,tminy-ty)};
			}
		}
		// Source lies below the target; the same three cases are mirrored, using the source's top
		// edge and the target's bottom edge.
		if(fminy>=tmaxy){ 
			//水平范围有重叠
			if(fmaxx>=tminx && fminx<=tmaxx){
				int cminx = Math.max(fminx,tminx);
				int cmaxx = Math.min(fmaxx,tmaxx);
				int cx = Math.round((cminx+cmaxx)/2);
				return new Object[]{new Point(cx-fx,fminy-fy),new Point(cx-tx,tmaxy-ty)};
			}
			
			if(fminx>tmaxx){
				return new Object[]{new Point(fminx-fx,fminy-fy),new Point(tmaxx-tx,tmaxy-ty)};
			}
			if(fmaxx<tminx){
				return new Object[]{new Point(fmaxx-fx,fminy-fy),new Point(tminx-tx,tmaxy-ty)};
			}			
		}
		
		// The vertical ranges overlap, and cy is the middle of the shared band; if the x ranges
		// also overlap, both anchors fall on the same centre point.
		if(fmaxy>tminy && fminy<tmaxy){
			int cminy = Math.max(fminy,tminy);
			int cmaxy = Math.min(fmaxy,tmaxy);
			int cy = Math.round((cminy+cmaxy)/2);
			if(fmaxx>=tminx && fminx<=tmaxx){
				int cminx = Math.max(fminx,tminx);
				int cmaxx = Math.min(fmaxx,tmaxx);
				int cx = Math.round((cminx+cmaxx)/2);
				return new Object[]{new Point(cx-fx,cy-fy),new Point(cx-tx,cy-ty)};
			}
			// Side by side: the source's left edge meets the target's right edge at height cy, or
			// the reverse in the next case.
			if(fminx>tmaxx){
				return new Object[]{new Point(fminx-fx,cy-fy),new Point(tmaxx-tx,cy-ty)};
			}
			if(fmaxx<tminx){
				return new Object[]{new Point(fmaxx-fx,cy-fy),new Point(tminx-tx,cy-ty)};
			}
		}		
		
		//兜底：取开始节点底边中点和结束节点顶边中点
		return new Object[]{new Point(Math.round(fwidth/2),fheight),
				new Point(Math.round(twidth/2),0)
		};
	}
	
	/**
	 * Adds the offset to the activity's own x and y to give an absolute diagram point.
	 */
	public Point convertOffsetToPoint(ActivityImpl metaNodeModel,Point offset){
		Point point = new Point(metaNodeModel.getX(),metaNodeModel.getY());
		return new Point(point.getX()+offset.getX(),point.getY()+offset.getY());
	}
	
	/**
	 * Uses the transition's source and destination activities as the two ends.
	 */
	public List<Integer> dealSeq(TransitionImpl seq){
		ActivityImpl fromMetaNodeModel = seq.getSource();
		ActivityImpl toMetaNodeModel = seq.getDestination();
		return dealSeq(fromMetaNodeModel,toMetaNodeModel);	
	}
	
	/**
	 * Returns [fromX, fromY, toX, toY] in absolute coordinates.
	 */
	public List<Integer> dealSeq(ActivityImpl fromMetaNodeModel,ActivityImpl toMetaNodeModel){
		
		List<Integer> waypoints = new ArrayList<Integer>();
		Object[] obj = null;
		Point fromOffset = null;
		Point toOffset = null;
		
		if(fromOffset==null || toOffset==null){
			obj = getOffset(fromMetaNodeModel,toMetaNodeModel);
			// Gives an empty list rather than null when either end activity is missing.
			if(obj==null){
				return waypoints;
			}
			fromOffset = (Point) obj[0];
			toOffset = (Point) obj[1];
			logger.debug(" dealSeq   getOffset:"+fromOffset.toString()+" "+toOffset.toString());
		}
			
		Point from = convertOffsetToPoint(fromMetaNodeModel,fromOffset);
		Point to = convertOffsetToPoint(toMetaNodeModel,toOffset);
		logger.debug(" dealSeq   from   to :"+from.toString()+" "+to.toString());
		waypoints.add(from.getX());
		waypoints.add(from.getY());
		waypoints.add(to.getX());
		waypoints.add(to.getY());
		return waypoints;
	}
}
